#!/usr/bin/env bash
# Stand-in for an outside SMTP server: GreenMail's standalone server
# (com.icegreen:greenmail-standalone from Maven Central) on 127.0.0.1 only.
# SMTP on port 3025, as src/main/resources/mail.properties names it; what arrived can be read
# through IMAP on 127.0.0.1:3143 (login and password: the recipient's address) or GreenMail's
# web page at http://127.0.0.1:8080/. Stop it with Ctrl+C.
set -e
jar=~/.m2/repository/com/icegreen/greenmail-standalone/2.1.13/greenmail-standalone-2.1.13.jar
[ -f "$jar" ] || mvn -q -B dependency:get -Dartifact=com.icegreen:greenmail-standalone:2.1.13 -Dtransitive=false
exec java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
	-Dgreenmail.auth.disabled -jar "$jar"
