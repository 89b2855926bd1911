/*
 * Adds nothing to FileProvider; all file-sharing behaviour comes from the base class.
 */
package com.dalbedex.venusdrama.utils

import androidx.core.content.FileProvider

class BaseFileProvider : FileProvider()
