/*
 * Gives the mine tests one fixed phone number and a login that uses it.
 */
package com.elvorio.find.mine;

import com.elvorio.find.StubServerTest;

/** The mine tests' user. */
abstract class MineTestBase extends StubServerTest {
    static final String PHONE = "13800000008";

    static void login() {
        login(PHONE);
    }
}
