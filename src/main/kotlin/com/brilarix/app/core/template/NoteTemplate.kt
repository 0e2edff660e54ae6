package com.brilarix.app.core.template

enum class NoteTemplate
