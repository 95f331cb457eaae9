package com.example.aiart.ui.dialog

/** The risk dialog's "join Discord" click under the name it uses (DialogClickListener2, flag 0). */
typealias DialogViewClickListener = DialogClickListener2
