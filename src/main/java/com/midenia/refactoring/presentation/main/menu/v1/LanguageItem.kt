/*
 * Shows the language row with an English flag and a Dutch flag, dimming the flag of each language
 * that is not current.
 */
package com.midenia.refactoring.presentation.main.menu.v1

import android.view.View
import com.midenia.refactoring.presentation.main.menu.MenuListener
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.DrawerLangItemBinding
import com.xwray.groupie.viewbinding.BindableItem

class LanguageItem(private val currentLang: String,
                   val listener: MenuListener): BindableItem<DrawerLangItemBinding>() {

    override fun bind(viewBinding: DrawerLangItemBinding, position: Int) {
        viewBinding.ukFlag.apply {
            // With currentLang "en", the English flag is at full opacity and the Dutch one at 0.5,
            // sending "nl" when tapped. Any other code, such as "de", dims both flags and leaves
            // both clickable.
            alpha = if (currentLang != "en") 0.5f else 1f
            // The current language's flag has its click listener removed by this bind.
            if (currentLang != "en") setOnClickListener { listener.onLanguageSelected("en") } else setOnClickListener(null)
        }
        viewBinding.dutchFlag.apply {
            alpha = if (currentLang == "nl") 1f else 0.5f
            if (currentLang != "nl") setOnClickListener { listener.onLanguageSelected("nl") } else setOnClickListener(null)
        }
    }

    override fun initializeViewBinding(view: View): DrawerLangItemBinding {
        return DrawerLangItemBinding.bind(view)
    }

    override fun getLayout(): Int = R.layout.drawer_lang_item
}
