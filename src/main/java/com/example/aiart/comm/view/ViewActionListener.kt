package com.example.aiart.comm.view

/** The click dispatcher under the name the save sheet's HD toggle uses (kind 4). */
typealias ViewActionListener = ActionClickListener3
