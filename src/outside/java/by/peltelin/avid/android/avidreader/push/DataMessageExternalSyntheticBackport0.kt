package by.peltelin.avid.android.avidreader.push
