/*
 * Lists the app builds, each paired with a package name string, and classifies the current build
 * through when checks. Any constant not listed in a check falls to the else branch, so a new
 * constant answers false everywhere except hasHptModule.
 */
package com.midenia.refactoring.data.config

enum class AppType(val packageName: String) {
    CarLite("com.midenia.carlite"),
    CarGold("com.midenia.car"),
    CarPlatinum("com.midenia.car.hpt"),
    LgvLite("com.midenia.lgvlite"),
    LgvGold("com.midenia.lgv"),
    LgvPlatinum("com.midenia.lgv.hpt"),
    MotoLite("com.midenia.motolite"),
    MotoGold("com.midenia.moto"),
    MotoPlatinum("com.midenia.motorcycle.hpt"),
    PcvLite("com.midenia.pcvlite"),
    PcvGold("com.midenia.pcv"),
    PcvPlatinum("com.midenia.pcv.hpt"),
    HptLite("com.deepriver.videolite"),
    HptFull("com.deepriver.video"),
    Caribbean("com.midenia.caribbean"),
    Adi("com.midenia.adi"),
    Cbr("com.midenia.netherlands"),
    HighwayCode("com.midenia.highwaycode"),
    HptDemo("com.midenia.hpt"),
    /**
     * HptDemo and CourierHP share a package name, so a lookup by packageName cannot tell them
     * apart.
     */
    CourierHP("com.midenia.hpt");

    fun isCar() = when (this) {
        CarLite, CarGold, CarPlatinum -> true
        else -> false
    }


    fun isLgv() = when (this) {
        LgvLite, LgvGold, LgvPlatinum -> true
        else -> false
    }


    fun isMoto() = when (this) {
        MotoLite, MotoGold, MotoPlatinum -> true
        else -> false
    }

    fun isPcv() = when (this) {
        PcvLite, PcvGold, PcvPlatinum -> true
        else -> false
    }

    fun isHpt() = when (this) {
        HptLite, HptFull -> true
        else -> false
    }

    /**
     * This test is inverted: every build not listed here, including any newly added constant,
     * reports an HPT module.
     */
    fun hasHptModule() = when (this) {
        Caribbean, Cbr, HighwayCode -> false
        else -> true
    }

    /**
     * Besides the four Lite builds, the trial builds include Caribbean, Adi and Cbr, while HptLite
     * is not one of them.
     */
    fun isTrial() = when (this) {
        CarLite, LgvLite, MotoLite, PcvLite, Caribbean, Adi, Cbr -> true
        else -> false
    }

    fun isGold() = when (this) {
        CarGold, LgvGold, MotoGold, PcvGold -> true
        else -> false
    }

    fun isPlatinum() = when (this) {
        CarPlatinum, LgvPlatinum, MotoPlatinum, PcvPlatinum -> true
        else -> false
    }
}
