/*
 * Binds a prompt-entry panel. bind looks up sixteen child views by ID inside a root view in a
 * fixed order and stops at the first one missing, throwing a NullPointerException that names that
 * ID's resource. Only when every lookup succeeds does it build the binding. The constructor then
 * stores twelve of those views, some of them under two or three field names. The root itself is
 * never looked up and must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.aiart.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PromptPanelBinding {
    public final LinearLayout clearPromptLayout;
    public final TextView countOfPromptText;
    public final TextView doneText;
    public final TextView egHintText;
    public final AppCompatEditText promptInput;
    public final FrameLayout historyLayout;
    public final ImageView discordIcon;
    public final ImageView historyRedPoint;
    public final ImageView randomPromptIcon;
    /** The random-prompt (dice) icon under the names the dice handlers read. */
    public final ImageView diceButton;
    public final ImageView diceImage;
    /** The clear button, the prompt box and the empty-prompt guide under the names the clear handler uses. */
    public final LinearLayout clearButton;
    public final AppCompatEditText promptEdit;
    public final LinearLayout placeholderView;
    public final RelativeLayout inputLayout;
    public final LinearLayout promptGuideLayout;
    public final AppCompatTextView titleText;

    /**
     * Fills seventeen fields with twelve distinct views. randomPromptIcon also goes into
     * diceButton and diceImage, clearPromptLayout into clearButton, promptInput into promptEdit,
     * and promptGuideLayout into placeholderView, so each alias refers to the very same view
     * object. rootView, clearPromptIcon, imageBackground, historyIcon, rootLayout and titleLayout
     * are not kept. The constructor does no null checks of its own; presence is enforced only in
     * bind.
     */
    public PromptPanelBinding(ConstraintLayout rootView, ImageView clearPromptIcon, LinearLayout clearPromptLayout, TextView countOfPromptText, TextView doneText, TextView egHintText, AppCompatEditText promptInput, FrameLayout historyLayout, ImageView imageBackground, ImageView discordIcon, ImageView historyIcon, ImageView historyRedPoint, ImageView randomPromptIcon, RelativeLayout inputLayout, LinearLayout promptGuideLayout, ConstraintLayout rootLayout, LinearLayout titleLayout, AppCompatTextView titleText) {
        this.clearPromptLayout = clearPromptLayout;
        this.countOfPromptText = countOfPromptText;
        this.doneText = doneText;
        this.egHintText = egHintText;
        this.promptInput = promptInput;
        this.historyLayout = historyLayout;
        this.discordIcon = discordIcon;
        this.historyRedPoint = historyRedPoint;
        this.randomPromptIcon = randomPromptIcon;
        this.diceButton = randomPromptIcon;
        this.diceImage = randomPromptIcon;
        this.clearButton = clearPromptLayout;
        this.promptEdit = promptInput;
        this.placeholderView = promptGuideLayout;
        this.inputLayout = inputLayout;
        this.promptGuideLayout = promptGuideLayout;
        this.titleText = titleText;
    }

    /**
     * Each nested lookup assigns its ID to id before searching. When a lookup returns null, the
     * code falls through to the end with id still holding the ID that failed. When several views
     * are absent, only the first in this order is reported.
     */
    public static PromptPanelBinding bind(View view) {
        int id;
        // A view that exists under the ID but has another type fails at the cast with
        // ClassCastException, not with the missing-view exception.
        ImageView clearPromptIv = (ImageView)ViewBindings.findChildViewById(view, id = ViewIds.clearPromptIv);
        if (clearPromptIv != null) {
            LinearLayout clearPromptLL = (LinearLayout)ViewBindings.findChildViewById(view, id = ViewIds.clearPromptLl);
            if (clearPromptLL != null) {
                TextView countOfPromptTv = (TextView)ViewBindings.findChildViewById(view, id = ViewIds.countOfPromptTv);
                if (countOfPromptTv != null) {
                    TextView doneTv = (TextView)ViewBindings.findChildViewById(view, id = ViewIds.doneTv);
                    if (doneTv != null) {
                        TextView egHintTv = (TextView)ViewBindings.findChildViewById(view, id = ViewIds.egHintTv);
                        if (egHintTv != null) {
                            AppCompatEditText etInputPrompt = (AppCompatEditText)ViewBindings.findChildViewById(view, id = ViewIds.etInputPrompt);
                            if (etInputPrompt != null) {
                                FrameLayout flHistory = (FrameLayout)ViewBindings.findChildViewById(view, id = ViewIds.fl_history);
                                if (flHistory != null) {
                                    ImageView flrImageBgView = (ImageView)ViewBindings.findChildViewById(view, id = ViewIds.flrImageBgView);
                                    if (flrImageBgView != null) {
                                        ImageView ivDiscord = (ImageView)ViewBindings.findChildViewById(view, id = ViewIds.iv_discord);
                                        if (ivDiscord != null) {
                                            ImageView ivHistory = (ImageView)ViewBindings.findChildViewById(view, id = ViewIds.iv_history);
                                            if (ivHistory != null) {
                                                ImageView ivHistoryRedPoint = (ImageView)ViewBindings.findChildViewById(view, id = ViewIds.iv_history_red_point);
                                                if (ivHistoryRedPoint != null) {
                                                    ImageView ivRandomPrompt = (ImageView)ViewBindings.findChildViewById(view, id = ViewIds.iv_randomPrompt);
                                                    if (ivRandomPrompt != null) {
                                                        RelativeLayout llInput = (RelativeLayout)ViewBindings.findChildViewById(view, id = ViewIds.llInput);
                                                        if (llInput != null) {
                                                            LinearLayout promptGuideLL = (LinearLayout)ViewBindings.findChildViewById(view, id = ViewIds.promptGuideLl);
                                                            if (promptGuideLL != null) {
                                                                // This cast runs only after fourteen lookups have
                                                                // succeeded; a root that is not a ConstraintLayout
                                                                // throws ClassCastException here.
                                                                ConstraintLayout rootView = (ConstraintLayout)view;
                                                                LinearLayout titleLL = (LinearLayout)ViewBindings.findChildViewById(view, id = ViewIds.titleLl);
                                                                if (titleLL != null) {
                                                                    AppCompatTextView tvTitle = (AppCompatTextView)ViewBindings.findChildViewById(view, id = ViewIds.tv_title);
                                                                    if (tvTitle != null) {
                                                                        // rootView is passed twice, as the root and as
                                                                        // rootLayout, because the root layout is the view
                                                                        // being bound and is not looked up separately.
                                                                        return new PromptPanelBinding(rootView, clearPromptIv, clearPromptLL, countOfPromptTv, doneTv, egHintTv, etInputPrompt, flHistory, flrImageBgView, ivDiscord, ivHistory, ivHistoryRedPoint, ivRandomPrompt, llInput, promptGuideLL, rootView, titleLL, tvTitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if iv_discord is missing, id
        // equals ViewIds.iv_discord here and its resource name is put into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
