/*
 * Names two roles, Receiver and Sender, usable only inside this package.
 */
package com.dorrolin.ajourdemo.commandhandling.handlers;

enum Role {
  Receiver, Sender
}
