// Stand-in for the R8 name of greenrobot's @Subscribe (gd.i_2).
package gd

typealias i_2 = org.greenrobot.eventbus.Subscribe
