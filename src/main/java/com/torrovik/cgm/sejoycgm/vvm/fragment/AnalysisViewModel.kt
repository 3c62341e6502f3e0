/*
 * Holds no state or methods; AnalysisFragment uses it as its view model type.
 */
package com.torrovik.cgm.sejoycgm.vvm.fragment

import com.torrovik.cgm.sejoycgm.base.BaseViewModel

class AnalysisViewModel : BaseViewModel() {

}
