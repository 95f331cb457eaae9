package ui;

import viewmodel.BaseViewModel;

/**
 * The shared base fragment under the name this package's observers and callbacks take; a subclass
 * so Java can name it.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends com.ai.lib.base.BaseFragment<VM> {
}
