package com.torrovik.cgm.sejoycgm.push
