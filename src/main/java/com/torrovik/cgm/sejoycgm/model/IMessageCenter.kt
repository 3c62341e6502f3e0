/*
 * Declares an empty marker interface with no members for types to implement.
 */
package com.torrovik.cgm.sejoycgm.model

interface IMessageCenter
