/*
 * Base ViewModel whose TAG is the subclass's runtime simple class name.
 */
package com.dallelor.tools.base.vm

import androidx.lifecycle.ViewModel

abstract class AbstractBaseViewModel() : ViewModel() {
    protected open val TAG: String = this.javaClass.simpleName
}
