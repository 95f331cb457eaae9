/*
 * Makes base.BaseFragment the library's generic fragment type, passing VM through.
 */
package base

typealias BaseFragment<VM> = com.ai.lib.base.BaseFragment<VM>
