/*
 * Adds a CGMService extension step that takes a Boolean and performs no work with it.
 */
package com.torrovik.cgm.sejoycgm.service

internal fun CGMService.parseNotifyUIStep(value: Boolean) {
}
