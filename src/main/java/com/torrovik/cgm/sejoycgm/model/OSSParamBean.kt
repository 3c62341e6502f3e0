/*
 * Holds fixed upload parameters, all non-null and read-only once built.
 */
package com.torrovik.cgm.sejoycgm.model

class OSSParamBean
    (val bucketName: String, val endpoint: String,
     val sk: String,
     val aks: String,
     val Expiration: String,
     val dirPath: String,
     val aki: String)
