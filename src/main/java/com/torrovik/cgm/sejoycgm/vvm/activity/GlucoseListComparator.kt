/*
 * Orders glucose triples by first element, largest first: sn 7 precedes sn 3.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

class GlucoseListComparator: Comparator<Triple<Int, Long, Int>> {
    override fun compare(triple1: Triple<Int, Long, Int>, triple2: Triple<Int, Long, Int>): Int {
        return triple2.first.compareTo(triple1.first)
    }

}
