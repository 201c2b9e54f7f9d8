package com.alteno.renrentong.minprogrammodule;

public final class R {

    private R() {
    }
}
