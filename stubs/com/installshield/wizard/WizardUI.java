// Stand-in for the installer wizard runtime (only what the handlers call), not that runtime.
package com.installshield.wizard;

/**
 * What the console and the Swing wizard UIs share.
 */
public interface WizardUI
{
}
