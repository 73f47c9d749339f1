// Stand-in for the install attribution SDK's privacy switch, turned on once the user agrees; nothing is collected.
package com.sh.sdk.shareinstall;

public class a_2 {

    private static final a_2 instance = new a_2();

    public static a_2 a() {
        return instance;
    }

    public void a(boolean agreed) {
    }
}
