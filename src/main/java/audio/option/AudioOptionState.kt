/*
 * One codec row; isSelected is mutable and counts in equality.
 */
package audio.option

import app.content.model2.AudioCodec

data class AudioOptionState(val audioOption: AudioCodec, var isSelected: Boolean = false)
