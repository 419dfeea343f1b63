/*
 * Two boolean holders: Flag fixes its value at construction and exposes only a getter, while
 * MutableFlag exposes a public field that any holder can reassign.
 */
package com.cyviren.qinglianuser;

public class Flags {

    public static class Flag {
        private boolean value;

        public Flag(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }

    public static class MutableFlag {
        public boolean value;

        public MutableFlag(boolean value) {
            this.value = value;
        }
    }
}
