package com.example.aiart.ui.home.adapter

/** The chosen-word delete handler under the name the word groups' list uses. */
typealias ChildInnerClickListener = SubjectChildRemoveLambda
