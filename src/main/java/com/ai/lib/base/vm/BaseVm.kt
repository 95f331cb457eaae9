/*
 * Makes BaseVm another name for viewmodel.BaseViewModel; both denote one type.
 */
package com.ai.lib.base.vm

typealias BaseVm = viewmodel.BaseViewModel
