/*
 * Writes blood glucose records to a CSV file in three sections: metadata rows built by applying
 * each MetaRow provider to a MetaInfo, a blank line, then a column header row followed by one line
 * per GlucoseRow. Config supplies the layout, delimiter, line separator, charset, optional BOM and
 * row time format. Every cell except the metadata titles passes through escape. Any exception is
 * caught and logged, and the caller gets false instead of a thrown error.
 */
package com.torrovik.cgm.sejoycgm.utils

import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset

/**
 * CSV 写入工具，生成以下格式：
 * 1. 表头元数据行由 [Config.metaRows] 定义（可直接改成空或自定义）。
 * 2. 空行之后是列头 [Config.columnHeaders]。
 * 3. 后续每一行对应一个血糖记录，字段见 [GlucoseRow]。
 */
class CSVFileUtil(
    private val config: Config = Config()
) {

    /**
     * 写入 CSV 文件。
     * @param targetFile 需要写入的文件对象
     * @param metaInfo 顶部元数据信息
     * @param rows 血糖记录列表
     * @return 是否成功
     */
    fun write(
        targetFile: File,
        metaInfo: MetaInfo,
        rows: List<GlucoseRow>
    ): Boolean = runCatching {
        // Creates the parent directory only when it is missing, and a bare file name with no
        // parent skips this step; a directory that still cannot be created surfaces when the
        // stream opens and is caught by runCatching.
        targetFile.parentFile?.takeIf { it.exists() } ?: targetFile.parentFile?.mkdirs()
        // Opening with append set to false truncates an existing file, and use closes the writer
        // and flushes its buffer even when a later step throws.
        BufferedWriter(OutputStreamWriter(FileOutputStream(targetFile, false), config.charset)).use { writer ->
            if (config.includeBom) {
                // Written before anything else so the mark is the first character of the file,
                // encoded in config.charset.
                writer.write("\ufeff") // BOM（可选）
            }

            // 1. 元数据区域
            config.metaRows.forEach { meta ->
                val value = meta.valueProvider(metaInfo)
                // A null provider result becomes an empty cell through escape, so a MetaInfo
                // without startTimeMillis yields the line "Start," under the default delimiter.
                writer.append(meta.title)
                    .append(config.delimiter)
                    .append(escape(value))
                    .append(config.lineSeparator)
            }

            // 2. 空行分隔
            writer.append(config.lineSeparator)

            // 3. 字段头
            writer.append(
                config.columnHeaders.joinToString(
                    separator = config.delimiter.toString(),
                    transform = { escape(it) }
                )
            ).append(config.lineSeparator)

            // 4. 数据区域
            rows.forEach { record ->
                val fields = listOf(
                    record.count.toString(),
                    DateUtilLib.formatMillis(record.timeMillis, config.timeFormatter),
                    record.glucoseValue,
                    record.unit ?: metaInfo.glucoseUnit
                )
                // The unit falls back to metaInfo.glucoseUnit when the row has none, so
                // GlucoseRow(1, t, "5.6") with a default MetaInfo produces "1,<formatted
                // t>,5.6,mg/dL".
                writer.append(fields.joinToString(separator = config.delimiter.toString()) { escape(it) })
                    .append(config.lineSeparator)
            }
        }
    }.onFailure { LoggerLib.e("CSV 写入失败：${it.message}") }.isSuccess

    /**
     * 重载带路径字符串的写入方法。
     */
    fun write(
        path: String,
        metaInfo: MetaInfo,
        rows: List<GlucoseRow>
    ): Boolean = write(File(path), metaInfo, rows)

    /**
     * Quotes a value only when it holds the delimiter, a newline or a double quote, and doubles
     * any inner quotes; for example a,b becomes "a,b" and say "hi" becomes "say ""hi""".
     */
    private fun escape(value: String?): String {
        val v = value ?: ""
        val needQuote = v.contains(config.delimiter) || v.contains("\n") || v.contains("\"")
        return if (needQuote) {
            '"' + v.replace("\"", "\"\"") + '"'
        } else v
    }

    /**
     * CSV 配置项，便于复用。
     */
    data class Config(
        val metaRows: List<MetaRow> = defaultMetaRows(),
        val columnHeaders: List<String> = listOf(
            "Count",
            "Time",
            "Glucose Value",
            "Unit"
        ),
        val timeFormatter: DateUtilLib.FORMATTER = DateUtilLib.YMD_HM,
        val delimiter: Char = ',',
        val lineSeparator: String = "\n",
        val includeBom: Boolean = false,
        val charset: Charset = Charsets.UTF_8
    ) {
        /**
         * Start and Expire format with the fixed YMD_HM pattern, not with config.timeFormatter, so
         * changing the row time format leaves these two cells unchanged.
         */
        companion object {
            /**
             * 默认元数据定义，可增删改。
             */
            fun defaultMetaRows(): List<MetaRow> = listOf(
                MetaRow("Model") { it.model },
                MetaRow("Transmitter Number") { it.transmitterNumber },
                MetaRow("Connection Code") { it.connectionCode },
                MetaRow("Sensor Number") { it.sensorNumber },
                MetaRow("Start") { info ->
                    info.startTimeMillis?.let { DateUtilLib.formatMillis(it, DateUtilLib.YMD_HM) }
                },
                MetaRow("Expire") { info ->
                    info.expireTimeMillis?.let { DateUtilLib.formatMillis(it, DateUtilLib.YMD_HM) }
                },
                MetaRow("User Account") { it.userAccount }
            )
        }
    }

    data class GlucoseRow(
        val count: Int,
        val timeMillis: Long,
        val glucoseValue: String,
        val unit: String? = null
    )

    /**
     * Omitted fields stay empty strings and produce empty metadata cells; glucoseUnit is read only
     * for rows whose own unit is null.
     */
    data class MetaInfo(
        val model: String = "",
        val transmitterNumber: String = "",
        val connectionCode: String = "",
        val sensorNumber: String = "",
        val startTimeMillis: Long? = null,
        val expireTimeMillis: Long? = null,
        val userAccount: String = "",
        val glucoseUnit: String = "mg/dL"
    )

    data class MetaRow(
        val title: String,
        val valueProvider: (MetaInfo) -> String?
    )
}
