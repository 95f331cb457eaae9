/*
 * Lets fragment-package code name the library's base fragment, generic in VM.
 */
package fragment

typealias BaseFragment<VM> = com.ai.lib.base.BaseFragment<VM>
