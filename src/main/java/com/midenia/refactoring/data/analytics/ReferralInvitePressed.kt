/*
 * A single shared event named referral_invite_pressed, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object ReferralInvitePressed : SimpleEvent("referral_invite_pressed")
