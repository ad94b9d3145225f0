#!/usr/bin/env bash
# Installs and starts Debian's MariaDB, then creates the job's database and the tests' database,
# each with the user its db.properties names, and loads schema.sql into both. Run as root; safe to rerun.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start

for props in src/main/resources/db.properties src/test/resources/db.properties; do
	url=$(sed -n 's/^url=//p' "$props")
	user=$(sed -n 's/^user=//p' "$props")
	password=$(sed -n 's/^password=//p' "$props")
	db=${url##*/}
	mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\`;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'localhost';
SQL
	mariadb "$db" < src/main/resources/schema.sql
done
