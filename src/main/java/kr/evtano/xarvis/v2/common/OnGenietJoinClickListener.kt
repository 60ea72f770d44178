package kr.evtano.xarvis.v2.common

interface OnGenietJoinClickListener
