/*
 * Chooses the purchase or upgrade fragment for the running app from the configured app type. For
 * types without their own screen, the config's hasNewPaymentPage flag decides between the two
 * generic screens.
 */
package com.midenia.refactoring.presentation.main.upgrade

import androidx.fragment.app.Fragment

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.car.CarPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.lgv.LgvPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.lgv_platinum.CaseStudiesPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.moto.MotoPurchaseFragment
import com.midenia.refactoring.presentation.main.upgrade.puchase.PurchaseFragment

object UpgradeLauncher {

    fun newPaymentPage(config: Config, withBack: Boolean): Fragment {
        return when (config.appType) {
            AppType.CarLite -> CarPurchaseFragment.newInstance(withBack)
            AppType.MotoLite -> MotoPurchaseFragment.newInstance(withBack)
            AppType.LgvLite -> LgvPurchaseFragment.newInstance(withBack)
            // The case studies screen is built without the back flag, so withBack has no effect
            // for LgvPlatinum.
            AppType.LgvPlatinum -> CaseStudiesPurchaseFragment.newInstance()
            AppType.Cbr -> InAppPurchaseFragment.newInstance(withBack)
            // Cbr and Caribbean share the in-app purchase screen. Any type not listed gets
            // PurchaseFragment when hasNewPaymentPage is true, otherwise UpgradeFragment.
            AppType.Caribbean -> InAppPurchaseFragment.newInstance(withBack)
            else ->
                if (config.hasNewPaymentPage) PurchaseFragment.newInstance(withBack)
                else UpgradeFragment.newInstance(withBack)
        }
    }
}
