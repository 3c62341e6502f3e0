/*
 * Adds no members. It is an abstract base that implements OnReConnectListener.
 */
package com.torrovik.cgm.library.imp

import com.torrovik.cgm.library.listener.OnReConnectListener

abstract class OnReconnectListenerImp : OnReConnectListener
