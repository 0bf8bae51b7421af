package by.peltelin.avid.android.avidreader.terminal
