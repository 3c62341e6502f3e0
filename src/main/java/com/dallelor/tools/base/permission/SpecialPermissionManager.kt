/*
 * Defines the tag string for the shared special-permission fragment, visible only in this file.
 */
package com.dallelor.tools.base.permission

private const val FRAGMENT_TAG = "_inner_special_permission_request_fragment_"
