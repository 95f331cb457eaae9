/*
 * Lets gd-package code use greenrobot's Subscribe annotation by its short name.
 */
package gd

typealias Subscribe = org.greenrobot.eventbus.Subscribe
