/*
 * Defines a file-private size of 50 for user info data.
 */
package com.torrovik.cgm.library.data

private const val USER_INFO_DATA_SIZE = 50
