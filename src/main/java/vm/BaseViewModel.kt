/*
 * Lets code in the vm package use viewmodel.BaseViewModel under its short name.
 */
package vm

typealias BaseViewModel = viewmodel.BaseViewModel
