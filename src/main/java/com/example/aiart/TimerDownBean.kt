package com.example.aiart

// Remaining countdown time as hour, minute and second strings.
data class TimerDownBean(
    val leftH: String,
    val leftM: String,
    val leftS: String,
)
