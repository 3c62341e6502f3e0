/*
 * Defines a file-private array size of 200 for cloud data.
 */
package com.torrovik.cgm.library.data

private const val CLOUD_ARRAY_SIZE = 200
