/*
 * Sets up the about screen in two steps: initParams inflates the layout and sets it, then
 * initView, which needs that binding, shows the version and gives each row its click handler.
 */
package com.example.aiart.ui.more

import android.os.Bundle
import app.click.ActionClickListener2
import app.click.NavClickListener
import app.ui.binding.ActivityAboutBinding
import com.ai.lib.base.BaseActivity
import com.example.aiart.ui.chris.ChrisClickHandler
import com.example.aiart.ui.chris.ChrisClickListener
import com.example.aiart.ui.more.vm.AboutViewModel

/**
 * Help and about: the app version, the website, the terms and privacy pages, and deleting the
 * account (confirmed first, then AboutViewModel.deleteAccount).
 */
class AboutActivity : BaseActivity<AboutViewModel>() {

    /**
     * Assigned in initParams, and reading it before then throws.
     */
    lateinit var binding: ActivityAboutBinding

    override fun initParams(savedInstanceState: Bundle?) {
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The label is the installed package's versionName with a V in front; for example,
        // versionName 2.3.1 shows as V2.3.1.
        binding.tvVersion.text = "V" + packageManager.getPackageInfo(packageName, 0).versionName
        binding.ivLogo.setOnClickListener(NavClickListener(this, 10))
        binding.llTerms.setOnClickListener(ActionClickListener2(this, 8))
        binding.llPrivacy.setOnClickListener(ChrisClickListener(this, 5))
        binding.llDeleteAbout.setOnClickListener(ChrisClickHandler(this, 6))
    }
}
