/*
 * Lets gd-package code name greenrobot's EventBus without its full package.
 */
package gd

typealias EventBus = org.greenrobot.eventbus.EventBus
