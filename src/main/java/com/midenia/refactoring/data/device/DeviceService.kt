package com.midenia.refactoring.data.device

interface DeviceService {
    /**
     * An id made once for this installation and kept from then on.
     */
    fun deviceId(): String
}
