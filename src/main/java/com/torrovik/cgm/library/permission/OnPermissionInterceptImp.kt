/*
 * Abstract base that lets internal classes implement OnPermissionInterceptor.
 */
package com.torrovik.cgm.library.permission

internal abstract class OnPermissionInterceptImp : OnPermissionInterceptor
