/* Stand-in for the native library that EditActivity loads in its static block: nothing calls into it. */
