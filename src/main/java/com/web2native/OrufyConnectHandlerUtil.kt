/*
 * Declares a single class with no constructor parameters, fields or methods.
 */
package com.web2native

class OrufyConnectHandlerUtil
