/*
 * Holds twelve views of a screen with a title bar, a banner, a progress bar and several text
 * views, and renames the constructor arguments to generic field names. Two of the fourteen
 * arguments, headerLayout and versionLayout, are not kept.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.comm.view.AITitleBar;
import com.stx.xhb.xbanner.XBanner;

public final class HomeBinding2 {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView descriptionText;
    public final LinearLayout bannerContainer;
    public final AITitleBar titleBar;
    public final TextView footerText;
    public final TextView actionText;
    public final XBanner banner;

    /**
     * Field names do not follow argument names: versionText becomes titleText,
     * targetQuoteCoinAmount subtitleText, errorTextView priceText, kycWithdrawDeniedTextView
     * descriptionText, retryButton footerText and retryTextView actionText. Check this mapping
     * before relying on a field.
     */
    public HomeBinding2(ConstraintLayout constraintLayout, LinearLayout headerLayout, TextView versionText, LinearLayout versionLayout, LinearLayout contentLayout, ProgressBar loadingProgressBar, TextView targetQuoteCoinAmount, TextView errorTextView, TextView kycWithdrawDeniedTextView, LinearLayout bannerContainer, AITitleBar componentInfoAITitleBar, TextView retryButton, TextView retryTextView, XBanner cryptoSetupInfoBannerView) {
        this.rootView = constraintLayout;
        this.titleText = versionText;
        this.contentLayout = contentLayout;
        this.progressBar = loadingProgressBar;
        this.subtitleText = targetQuoteCoinAmount;
        this.priceText = errorTextView;
        this.descriptionText = kycWithdrawDeniedTextView;
        this.bannerContainer = bannerContainer;
        this.titleBar = componentInfoAITitleBar;
        this.footerText = retryButton;
        this.actionText = retryTextView;
        this.banner = cryptoSetupInfoBannerView;
    }
}
