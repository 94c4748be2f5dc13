/*
 * Abstract base class that gives subclasses one public, mutable PrintStream field.
 */
package app.io;

import java.io.PrintStream;

public abstract class PrintStreamHolder {
    public PrintStream out;
}
