package com.example.aiart.ui.sub.fragment

import android.view.View
import com.example.aiart.ui.christmas.SwitchClickListener

/**
 * The paywall's subscribe button: buys the selected plan, a lifetime plan as a one-time purchase
 * and any other as a subscription. The merged christmas SwitchClickListener holds that body as its
 * last branch, so this hands on to it.
 */
class SubscribeClickListener(view: ArtSubFragment) : View.OnClickListener by SwitchClickListener(view, 6)
