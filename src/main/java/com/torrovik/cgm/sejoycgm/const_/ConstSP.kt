/*
 * Declares ConstSP as an empty class with no members.
 */
package com.torrovik.cgm.sejoycgm.const_

class ConstSP
