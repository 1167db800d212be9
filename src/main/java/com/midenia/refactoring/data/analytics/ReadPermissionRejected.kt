/*
 * A single shared event named read_permission_rejected, carrying no attributes.
 */
package com.midenia.refactoring.data.analytics

object ReadPermissionRejected : SimpleEvent("read_permission_rejected")
