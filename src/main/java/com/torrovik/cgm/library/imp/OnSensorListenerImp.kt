/*
 * Declares no members. Subclasses extend it to implement OnSensorListener.
 */
package com.torrovik.cgm.library.imp

import com.torrovik.cgm.library.listener.OnSensorListener

abstract class OnSensorListenerImp : OnSensorListener
