package com.quarolia.truetimecamera.report

import app.puzzle.editor.PuzzleHeaderProperty

/** Receives a page's header properties after BaseReportLayout.resetToInitial. */
typealias UpdateItemProps = (List<PuzzleHeaderProperty>) -> Unit
